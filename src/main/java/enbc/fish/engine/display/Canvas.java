package enbc.fish.engine.display;

import javax.microedition.khronos.opengles.GL10;

/**
 * Positioned 2-D node: draw() applies position, rotation, scale and pivot, then drawContent(). The
 * pivot is a fraction of the size (0 left/bottom, 1 right/top). posX/posY and positionX/positionY
 * are the older names of x/y that setPosition keeps in step.
 */
public abstract class Canvas implements Displayable {

  public float x, y, posX, posY, posZ, positionX, positionY;
  public float width, height;
  public float pivotX, pivotY;
  public float rotation;
  public float scaleX = 1, scaleY = 1;
  public float alpha = 1;
  public boolean visible = true;

  public void draw(GL10 gl) {
    if (!visible) {
      return;
    }
    gl.glPushMatrix();
    transform(gl);
    drawContent(gl);
    gl.glPopMatrix();
  }

  /** Same as draw. */
  public void render(GL10 gl) {
    draw(gl);
  }

  /** Draws the content in local space, (0, 0) being the bottom left corner. */
  protected void drawContent(GL10 gl) {
  }

  /** Applies position, rotation, scale and pivot to the current matrix. */
  protected void transform(GL10 gl) {
    gl.glTranslatef(x, y, posZ);
    if (rotation != 0) {
      gl.glRotatef(rotation, 0, 0, 1);
    }
    if (scaleX != 1 || scaleY != 1) {
      gl.glScalef(scaleX, scaleY, 1);
    }
    gl.glTranslatef(originX(), originY(), 0);
  }

  /** Local x of the position point, before scaling: minus the pivot offset. */
  protected float originX() {
    return -pivotX * width;
  }

  protected float originY() {
    return -pivotY * height;
  }

  public void setPosition(float x, float y) {
    this.x = posX = positionX = x;
    this.y = posY = positionY = y;
  }

  /** Same as setPosition. */
  public void setOffset(float x, float y) {
    setPosition(x, y);
  }

  public void setPivot(float px, float py) {
    pivotX = px;
    pivotY = py;
  }

  public void setAnchor(float px, float py) {
    setPivot(px, py);
  }

  public void setTextAnchor(float px, float py) {
    setPivot(px, py);
  }

  public void setDefaultPivot() {
    setPivot(0.5f, 0.5f);
  }

  public void setScale(float s) {
    setScaleXY(s, s);
  }

  public void setScale(float sx, float sy) {
    setScaleXY(sx, sy);
  }

  public void setScaleXY(float sx, float sy) {
    scaleX = sx;
    scaleY = sy;
  }

  public float getWidth() {
    return width;
  }

  public float getHeight() {
    return height;
  }

  public float getScaledWidth(float f) {
    return f * width * scaleX;
  }

  public float getScaledHeight(float f) {
    return f * height * scaleY;
  }

  public float scaledWidth(float f) {
    return getScaledWidth(f);
  }

  public float scaledHeight(float f) {
    return getScaledHeight(f);
  }

  /** Scaled height. */
  public float getExtent() {
    return height * scaleY;
  }

  /** Parent-space x of the point at fraction f of the width. */
  public float getXAt(float f) {
    return x + (f * width + originX()) * scaleX;
  }

  /** Parent-space y of the point at fraction f of the height. */
  public float getYAt(float f) {
    return y + (f * height + originY()) * scaleY;
  }

  public float getLeft(float f) {
    return getXAt(f);
  }

  public float getWidthAt(float f) {
    return getXAt(f);
  }

  public float getTop(float f) {
    return getYAt(f);
  }

  public float getHeightAt(float f) {
    return getYAt(f);
  }

  /** Distance from the position to the point at fraction p of the width (GameView.drawAt). */
  public float offsetX(float p) {
    return getXAt(p) - x;
  }

  public float offsetY(float p) {
    return getYAt(p) - y;
  }

  /** Maps a parent-space x into local space (rotation is not undone). */
  public float toLocalX(float v) {
    return (v - x) / scaleX - originX();
  }

  public float toLocalY(float v) {
    return (v - y) / scaleY - originY();
  }

  /** Same as toLocalX: TaskScreen maps screen touches into its camera frame with it. */
  public float toWorldX(float v) {
    return toLocalX(v);
  }

  public float toWorldY(float v) {
    return toLocalY(v);
  }

  /** Positions c so that its centre sits on the centre of this canvas. */
  public void drawCenter(Canvas c) {
    c.setPosition(getXAt(0.5f) - c.offsetX(0.5f), getYAt(0.5f) - c.offsetY(0.5f));
  }
}
