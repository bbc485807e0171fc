// Stand-in for the TakePhoto library's TakePhotoImpl, written for this app.
package org.devio.takephoto.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.InvokeParam;
import org.devio.takephoto.permission.TPermissionType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks through the activity's startActivityForResult and copies the picked image into the cache
 * directory; the copy's path is the TImage's compress path. A capture first asks the activity,
 * when it is an InvokeListener, for the camera and storage permissions.
 */
public class TakePhotoImpl implements TakePhoto {

    public static final int REQUEST_GALLERY = 7001;
    public static final int REQUEST_CAPTURE = 7002;
    private static final String KEY_CAPTURE_URI = "takephoto_capture_uri";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri captureUri;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        // This opens a GET_CONTENT picker, while the library's onPickFromGallery uses a gallery
        // pick intent and keeps GET_CONTENT for onPickFromDocuments.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    @Override
    public void onPickFromCapture(final Uri outPutUri) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        InvokeParam param = new InvokeParam(permissions, new Runnable() {
            @Override
            public void run() {
                captureUri = outPutUri;
                start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, outPutUri), REQUEST_CAPTURE);
            }
        });
        TPermissionType type = activity instanceof InvokeListener ? ((InvokeListener) activity).invoke(param) : TPermissionType.GRANTED;
        if (type == TPermissionType.GRANTED) {
            param.proceed();
        } else if (type == TPermissionType.DENIED) {
            listener.takeFail(null, "没有拍照权限");
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(null, "无法打开" + (requestCode == REQUEST_CAPTURE ? "相机" : "相册"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            captureUri = savedInstanceState.getParcelable(KEY_CAPTURE_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_CAPTURE_URI, captureUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_GALLERY && requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        Uri source = requestCode == REQUEST_CAPTURE ? captureUri : data == null ? null : data.getData();
        File file = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try {
            if (source == null || copy(source, file) == 0) {
                file.delete();
                listener.takeFail(null, "没有获取到图片");
                return;
            }
        } catch (IOException e) {
            file.delete();
            listener.takeFail(null, "读取图片失败");
            return;
        }
        listener.takeSuccess(new TResult(new TImage(file.getPath())));
    }

    private long copy(Uri source, File target) throws IOException {
        InputStream in = "file".equals(source.getScheme())
                ? new FileInputStream(source.getPath())
                : activity.getContentResolver().openInputStream(source);
        if (in == null) {
            return 0;
        }
        long total = 0;
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
        }
        return total;
    }
}
