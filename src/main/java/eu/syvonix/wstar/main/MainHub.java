package eu.syvonix.wstar.main;

import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The purpose of this class is to transmit data between {@link MainActivity} and {@link DrawingThread}.
 * <p>
 * It exchanges data with all the {@code synchronized} member functions.
 */
public final class MainHub {

	private int backColor = Color.WHITE;
	private int foreColor = Color.BLACK;
	private String drawingType;
	private float lineWidth;
	private int points;
	private int paramN;
	private int paramM;

	/**
	 * X position of the image.
	 */
	private float scrollX = 0.5f;

	/**
	 * Y position of the image.
	 */
	private float scrollY = 0.5f;

	/**
	 * Zoom factor.
	 */
	private float zoom = 1.0f;

	private @Nullable RedrawRequestListener redrawRequestListener;

	public MainHub() {
	}

	synchronized public int getBackColor() {
		return backColor;
	}

	synchronized public String getDrawingType() {
		return drawingType;
	}

	synchronized public int getForeColor() {
		return foreColor;
	}

	synchronized public float getLineWidth() {
		return lineWidth;
	}

	synchronized public int getParamM() {
		return paramM;
	}

	synchronized public int getParamN() {
		return paramN;
	}

	synchronized public int getPoints() {
		return points;
	}

	/**
	 * Scroll and zoom accessors are not synchronized, unlike the other fields, so the drawing
	 * thread may see stale or mixed values.
	 */
	public float getScrollX() {
		return scrollX;
	}

	public float getScrollY() {
		return scrollY;
	}

	public float getZoom() {
		return zoom;
	}

	public void onScroll(float dx, float dy) {
		scrollX -= dx;
		scrollY -= dy;
		// Tell the drawing thread to redraw.
		redrawRequest();
	}

	public void onZoom(float fx, float fy, float mul) {
		// Zooming around the focus point keeps that point fixed: with fx=1, old scroll 0.5 and mul
		// 2, the new scroll is -1*1 + 2*0.5 = 0, and zoom doubles.
		scrollX = (1.0f - mul) * fx + mul * scrollX;
		scrollY = (1.0f - mul) * fy + mul * scrollY;
		zoom = zoom * mul;
		// Tell the drawing thread to redraw.
		redrawRequest();
	}

	public void redrawRequest() {
		if (null != redrawRequestListener) {
			redrawRequestListener.redrawRequest();
		}
	}

	/**
	 * Each colour setter replaces one channel and keeps the other two; Color.rgb makes the result
	 * fully opaque.
	 */
	synchronized public void setBackBlue(int value) {
		backColor = Color.rgb(Color.red(backColor), Color.green(backColor), value);
	}

	synchronized public void setBackGreen(int value) {
		backColor = Color.rgb(Color.red(backColor), value, Color.blue(backColor));
	}

	synchronized public void setBackRed(int value) {
		backColor = Color.rgb(value, Color.green(backColor), Color.blue(backColor));
	}

	synchronized public void setDrawingType(String value) {
		this.drawingType = value;
	}

	synchronized public void setForeBlue(int value) {
		foreColor = Color.rgb(Color.red(foreColor), Color.green(foreColor), value);
	}

	synchronized public void setForeGreen(int value) {
		foreColor = Color.rgb(Color.red(foreColor), value, Color.blue(foreColor));
	}

	synchronized public void setForeRed(int value) {
		foreColor = Color.rgb(value, Color.green(foreColor), Color.blue(foreColor));
	}

	synchronized public void setLineWidth(float value) {
		this.lineWidth = value;
	}

	synchronized public void setParamM(int value) {
		this.paramM = value;
	}

	synchronized public void setParamN(int value) {
		this.paramN = value;
	}

	synchronized public void setPoints(int value) {
		this.points = value;
	}

	/**
	 * Set the {@link RedrawRequestListener} that is notified on redraw requests.
	 *
	 * @param value RedrawRequestListener
	 */
	public void setRedrawRequestListener(@NonNull RedrawRequestListener value) {
		this.redrawRequestListener = value;
	}

	/**
	 * Restore the relative position and zoom, e.g. after rotation,
	 * and request a redraw.
	 *
	 * @param x    Horizontal position
	 * @param y    Vertical position
	 * @param zoom New zoom value
	 */
	public void setScrollZoom(float x, float y, float zoom) {
		this.scrollX = x;
		this.scrollY = y;
		this.zoom = zoom;
		// Tell the drawing thread to redraw.
		redrawRequest();
	}

	/**
	 * Told that the image must be redrawn with the current values.
	 */
	public interface RedrawRequestListener {
		void redrawRequest();
	}
}
