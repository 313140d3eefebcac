/*
 * Glide target that holds the fragment whose image view receives the saved file, plus the
 * directory and the file name, all fixed at construction.
 */
package com.ixdetro.doujin.view;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the loaded bitmap as a JPEG file and shows it in the fragment's image view.
 */
class SaveBitmapTarget extends SimpleTarget<Bitmap> {
    final DetailFragment fragment;
    final File downDir;
    final String fileName;

    SaveBitmapTarget(DetailFragment fragment, File downDir, String fileName) {
        this.fragment = fragment;
        this.downDir = downDir;
        this.fileName = fileName;
    }

    @Override
    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        File file = new File(downDir, fileName);
        // A failed createNewFile is only logged; opening the stream below tries to create the file
        // again.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            resource.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            // The view is pointed at the file's absolute path, parsed as a Uri without a scheme.
            fragment.imageView.setImageURI(Uri.parse(file.getAbsolutePath()));
        }catch (Exception e) {
            e.printStackTrace();
            // Any Exception or Error, such as running out of memory, deletes the partly written
            // file.
            file.delete();
        }catch (Error error) {
            error.printStackTrace();
            file.delete();
        }  finally {
            // The stream is closed whether or not writing failed; a failing close is only logged.
            if (fOut != null) try {
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
