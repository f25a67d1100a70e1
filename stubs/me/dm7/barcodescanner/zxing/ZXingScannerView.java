// Stand-in for me.dm7.barcodescanner.zxing.ZXingScannerView. The camera is a device, so the view
// decodes the preview frames handed to it (onPreviewFrame) with zxing core while the camera is
// started, and gives the first code found to the ResultHandler; it then pauses until a() again.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class ZXingScannerView extends FrameLayout {
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private ResultHandler resultHandler;
    private boolean scanning;
    private boolean squareViewFinder;
    private boolean flash;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        paint.setStrokeWidth(6);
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
        squareViewFinder = square;
        invalidate();
    }

    // The camera's torch, shown by the colour of the view finder.
    public void setFlash(boolean on) {
        flash = on;
        invalidate();
    }

    // A camera preview frame in the camera's format (NV21: its first width*height bytes are luminance).
    public void onPreviewFrame(byte[] data, int width, int height) {
        decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    // A camera preview frame as a bitmap.
    public void onPreviewFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        decode(new RGBLuminanceSource(width, height, pixels));
    }

    private void decode(LuminanceSource source) {
        if (!scanning || resultHandler == null)
            return;
        final Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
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

    // The view finder over the (absent) preview: a dimmed frame around the scanning area.
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        int fw = squareViewFinder ? Math.min(w, h) * 5 / 8 : w * 3 / 4;
        int fh = squareViewFinder ? fw : Math.min(h * 3 / 8, fw);
        int left = (w - fw) / 2;
        int top = (h - fh) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(96, 0, 0, 0));
        canvas.drawRect(0, 0, w, top, paint);
        canvas.drawRect(0, top + fh, w, h, paint);
        canvas.drawRect(0, top, left, top + fh, paint);
        canvas.drawRect(left + fw, top, w, top + fh, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(flash ? Color.YELLOW : Color.WHITE);
        canvas.drawRect(left, top, left + fw, top + fh, paint);
    }

    public interface ResultHandler {
        void handleResult(Result result);
    }
}
