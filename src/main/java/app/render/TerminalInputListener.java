/*
 * Declares the callbacks through which a terminal view hands key, touch, copy and session events
 * to its host and asks it for settings. Thirteen of the nineteen methods return a boolean, one
 * returns a float, and five return nothing.
 */
package app.render;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.termux.terminal.b_2;

/**
 * Callbacks for input events of a terminal view.
 */
public interface TerminalInputListener {

  /**
   * This method and handleKeyCode are the only ones that receive the b_2 instance along with the
   * key input.
   */
  boolean handleControlKey(int key, boolean onScreen, b_2 sess);

  boolean shouldCloseOnBack();

  void onEmulatorSet();

  float scaleFontSize(float currentFontSize);

  boolean onLongPress(MotionEvent event);

  boolean isIgnoringSuspend();

  boolean shouldUseDefault();

  boolean isTextSelectable();

  void onSessionChanged(int newIndex);

  void setCursorBlinking(boolean cursorBlink);

  boolean isCursorEnabled();

  boolean handleKeyCode(int keyCode, KeyEvent event, b_2 session);

  boolean isShiftHeld();

  boolean isKeyboardShown();

  void onCopyText(String label, String text);

  boolean shouldAllowBack();

  boolean onKeyUp(int keyCode, KeyEvent event);

  void onSingleTapUp(MotionEvent e);

  boolean isMouseTrackingActive();
}
