// Replaces the missing game framework: a texture, loaded from an image in the assets.
package com.badlogic.androidgames.framework.gl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.badlogic.androidgames.framework.impl.GLGame;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

public class Texture {
	private final GLGame game;
	private final String file;
	int id;
	float width, height;

	public Texture(GLGame game, String file) {
		this.game = game;
		this.file = file;
		reload();
	}

	/** Uploads the image to the current GL context, as it must be again once a context is lost. */
	public void reload() {
		GL10 gl = game.getGraphics().getGL();
		try (InputStream in = game.getAssets().open(file)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			int[] ids = new int[1];
			gl.glGenTextures(1, ids, 0);
			id = ids[0];
			gl.glBindTexture(GL10.GL_TEXTURE_2D, id);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			gl.glBindTexture(GL10.GL_TEXTURE_2D, 0);
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			bitmap.recycle();
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load texture '" + file + "'", e);
		}
	}
}
