package com.ixdetro.doujin.view;

import static com.ixdetro.doujin.AppRunner.launchMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.ixdetro.doujin.model.bean.PicBean;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** SaveBitmapTarget writes the loaded picture as a JPEG and shows it in DetailFragment. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveBitmapTargetTest {

    @Test
    public void writesTheJpegAndShowsIt() throws Exception {
        MainActivity main = launchMain();
        PicBean bean = new PicBean();
        bean.cover = "http://img.comic.example/pic/p01";
        bean.width = 40;
        bean.height = 30;
        DetailFragment fragment = DetailFragment.instantiateItem(bean, true);
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File dir = main.getCacheDir();
        new SaveBitmapTarget(fragment, dir, "p01.jpg").onResourceReady(bitmap, null);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(new File(dir, "p01.jpg"))) {
            assertEquals(2, in.read(head));
        }
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        assertNotNull(fragment.imageView.getDrawable());
        assertEquals(40, fragment.imageView.getDrawable().getIntrinsicWidth());
    }
}
