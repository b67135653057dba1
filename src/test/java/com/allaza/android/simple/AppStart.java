package com.allaza.android.simple;

import android.graphics.Bitmap;
import android.view.View;

import com.allaza.android.simple.app.Rc;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): boots the app against the stub servers, goes on to the home page, opens each
 * page type of -Dpages in turn, prints the texts on the screen and writes target/screens/<page>.png.
 * Its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		AppHarness.boot();
		show();
		for (String s : System.getProperty("pages", "").split(",")) {
			if (s.trim().isEmpty())
				continue;
			AppHarness.open(Integer.parseInt(s.trim()));
			show();
		}
	}

	private static void show() throws Exception {
		int nPage = AppHarness.pageType();
		System.out.println("== page " + nPage + " ==");
		for (String t : AppHarness.texts())
			System.out.println("  " + t);
		View root = Rc.m_pActivity.getWindow().getDecorView();
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bmp));
		File dir = new File("target/screens");
		dir.mkdirs();
		File f = new File(dir, nPage + ".png");
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  -> " + f);
	}
}
