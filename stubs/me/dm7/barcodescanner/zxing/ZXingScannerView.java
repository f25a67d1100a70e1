// Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView. The camera is a device, so the view
// decodes the preview frames handed to it (onPreviewFrame) with zxing core while the camera is
// started, and gives the first code found to the ResultHandler; it then pauses until a() again.
// Nothing is drawn: the view finder and torch settings are not kept.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZXingScannerView extends FrameLayout {
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ResultHandler resultHandler;
    private boolean scanning;

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    // Starts the camera preview (or resumes it after a result).
    public void a() {
        scanning = true;
    }

    // Stops the camera.
    public void b() {
        scanning = false;
    }

    public void setSquareViewFinder(boolean square) {
    }

    public void setFlash(boolean on) {
    }

    // A camera preview frame in the camera's format (NV21: its first width*height bytes are luminance).
    public void onPreviewFrame(byte[] data, int width, int height) {
        if (!scanning || resultHandler == null)
            return;
        final Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false))));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        scanning = false;
        final ResultHandler handler = resultHandler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handleResult(result);
            }
        });
    }

    public interface ResultHandler {
        void handleResult(Result result);
    }
}
