/*
 * Immutable key combination of three modifier flags and an int key code, compared and hashed by
 * value so equal combinations match in collections.
 */
package app.editor;

public final class Shortcut {
   public final boolean ctrl;
   public final boolean shift;
   public final boolean alt;
   public final int keyCode;

   public Shortcut(boolean ctrl, boolean shift, boolean alt, int keyCode) {
      this.ctrl = ctrl;
      this.shift = shift;
      this.alt = alt;
      this.keyCode = keyCode;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Shortcut)) {
         return false;
      } else {
         Shortcut shortcut = (Shortcut)other;
         if (this.ctrl != shortcut.ctrl) {
            return false;
         } else if (this.shift != shortcut.shift) {
            return false;
         } else if (this.alt != shortcut.alt) {
            return false;
         } else {
            return this.keyCode == shortcut.keyCode;
         }
      }
   }

   /**
    * Booleans count as 1 or 0 in a result * 31 + field chain. Example: ctrl true, shift false, alt
    * true and keyCode 10 give 1, then (31 + 0) * 31 = 961, then (961 + 1) * 31 + 10 = 29832.
    */
   public int hashCode() {
      int result;
      if (this.ctrl) {
         result = 1;
      } else {
         result = 0;
      }

      int shiftFlag;
      if (this.shift) {
         shiftFlag = 1;
      } else {
         shiftFlag = 0;
      }

      result = (result * 31 + shiftFlag) * 31;
      int altFlag = 1;
      if (!this.alt) {
         altFlag = 0;
      }

      return (result + altFlag) * 31 + this.keyCode;
   }

   public String toString() {
      return "Shortcut(ctrl=" + this.ctrl + ", shift=" + this.shift + ", alt=" + this.alt + ", keyCode=" + this.keyCode + ')';
   }
}
