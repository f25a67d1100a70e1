// Stand-in for the bottom-sheet image picker toxsl.imagebottompicker.b_2 (+ its builder a_2 and
// listeners c_2, d_2): a bottom sheet whose row opens the system's image picker; the chosen image
// is copied to a file in the cache and its file Uri given to d_2.a(uri, requestCode).
package toxsl.imagebottompicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 extends BottomSheetDialogFragment {
    private static final int PICK_IMAGE = 0x1b2;

    private int requestCode;
    private d_2 imageListener;
    private c_2 statusListener;

    // Shows the sheet.
    public void a(FragmentManager fragmentManager) {
        show(fragmentManager, "image_bottom_picker");
        statusListener.onStateChanged(true, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView gallery = new TextView(inflater.getContext());
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        gallery.setPadding(padding, padding, padding, padding);
        gallery.setTextSize(18);
        gallery.setText("Gallery");
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                        .addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(intent, PICK_IMAGE);
                } catch (ActivityNotFoundException e) {
                    statusListener.h(e.getMessage());
                    dismissAllowingStateLoss();
                }
            }
        });
        return gallery;
    }

    @Override
    public void onActivityResult(int code, int resultCode, Intent data) {
        if (code != PICK_IMAGE)
            return;
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            imageListener.onStatusUpdate(requestCode);
        } else {
            try {
                imageListener.a(copyToCache(data.getData()), requestCode);
            } catch (IOException e) {
                statusListener.h(e.getMessage());
            }
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        statusListener.onStateChanged(false, requestCode);
    }

    private Uri copyToCache(Uri source) throws IOException {
        Context context = requireContext();
        String extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.getContentResolver().getType(source));
        File file = File.createTempFile("picked_", "." + (extension != null ? extension : "jpg"),
                context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null)
                throw new IOException("Cannot read " + source);
            in.transferTo(out);
        }
        return Uri.fromFile(file);
    }

    public static class a_2 {
        private final b_2 picker = new b_2();

        public a_2(Context context, int requestCode) {
            picker.requestCode = requestCode;
        }

        public a_2 a(d_2 listener) {
            picker.imageListener = listener;
            return this;
        }

        public a_2 a(c_2 listener) {
            picker.statusListener = listener;
            return this;
        }

        public b_2 a() {
            return picker;
        }
    }

    // The sheet's state and errors.
    public interface c_2 {
        // The sheet was shown (true) or dismissed (false).
        void onStateChanged(boolean shown, int requestCode);

        // No image could be had; the message says why.
        void h(String message);
    }

    // The image chosen.
    public interface d_2 {
        // The chosen image, as a file Uri.
        void a(Uri uri, int requestCode);

        // The system picker was left without choosing an image.
        void onStatusUpdate(int requestCode);
    }
}
