package enbc.fish.engine.graphics.node;

import enbc.fish.engine.display.Canvas;

import javax.microedition.khronos.opengles.GL10;

/**
 * Canvas whose content is drawn by refresh(GL10).
 */
public abstract class Node extends Canvas {

  protected abstract void refresh(GL10 gl);

  @Override
  protected void drawContent(GL10 gl) {
    refresh(gl);
  }
}
