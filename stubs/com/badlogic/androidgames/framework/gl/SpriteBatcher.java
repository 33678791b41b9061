// Replaces the missing game framework: a sprite batcher, which draws the sprites of one texture
// at once.
package com.badlogic.androidgames.framework.gl;

import com.badlogic.androidgames.framework.impl.Graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public class SpriteBatcher {
	private static final int MAX_SPRITES = 100;
	/** x, y, u and v of each of a sprite's four corners. */
	private static final int SPRITE_FLOATS = 16;
	private final Graphics graphics;
	private final float[] sprites = new float[MAX_SPRITES * SPRITE_FLOATS];
	private final FloatBuffer vertices;
	private final ShortBuffer indices;
	private int count;

	public SpriteBatcher(Graphics graphics) {
		this.graphics = graphics;
		vertices = ByteBuffer.allocateDirect(sprites.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		indices = ByteBuffer.allocateDirect(MAX_SPRITES * 6 * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int i = 0; i < MAX_SPRITES * 4; i += 4)
			indices.put(new short[] {(short) i, (short) (i + 1), (short) (i + 2), (short) (i + 2), (short) (i + 3), (short) i});
		indices.flip();
	}

	/** Begins a batch of sprites from this texture. */
	public void beginBatch(Texture texture) {
		graphics.getGL().glBindTexture(GL10.GL_TEXTURE_2D, texture.id);
		count = 0;
	}

	/** Adds the region centred at x, y; a negative width or height turns it around. */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		float left = x - width / 2, bottom = y - height / 2, right = x + width / 2, top = y + height / 2;
		int at = count++ * SPRITE_FLOATS;
		corner(at, left, bottom, region.u1, region.v2);
		corner(at + 4, right, bottom, region.u2, region.v2);
		corner(at + 8, right, top, region.u2, region.v1);
		corner(at + 12, left, top, region.u1, region.v1);
	}

	private void corner(int at, float x, float y, float u, float v) {
		sprites[at] = x;
		sprites[at + 1] = y;
		sprites[at + 2] = u;
		sprites[at + 3] = v;
	}

	/** Draws the batch. */
	public void endBatch() {
		GL10 gl = graphics.getGL();
		vertices.clear();
		vertices.put(sprites, 0, count * SPRITE_FLOATS);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 4 * 4, vertices);
		vertices.position(2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 4 * 4, vertices);
		gl.glDrawElements(GL10.GL_TRIANGLES, count * 6, GL10.GL_UNSIGNED_SHORT, indices);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}
