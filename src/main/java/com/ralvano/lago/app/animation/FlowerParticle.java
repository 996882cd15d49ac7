/*
 * Holder for one falling flower's pixel size and its start and end translation offsets.
 */
package com.ralvano.lago.app.animation;

public final class FlowerParticle {

	float endX;
	float endY;
	int height;
	float startX;
	float startY;
	int width;
}
