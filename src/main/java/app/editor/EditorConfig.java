/*
 * Mutable set of editor settings whose main constructor takes a value for every setting plus an
 * int mask. Each set mask bit replaces the matching argument with a built-in default before any
 * field is assigned. The no-argument constructor passes a mask with all fourteen bits set, so it
 * yields a fully defaulted config. The fields stay public and writable afterward, and equals,
 * hashCode and toString read all fourteen of them.
 */
package app.editor;

import android.graphics.Typeface;

import kotlin.jvm.internal.Intrinsics;

public final class EditorConfig {
   /**
    * Public and non-final, so any holder can change settings; a config used as a hash key gets a
    * different hash when a field changes.
    */
   public float fontSize;
   public Typeface fontType;
   public boolean wordWrap;
   public boolean codeCompletion;
   public boolean pinchZoom;
   public boolean lineNumbers;
   public boolean highlightCurrentLine;
   public boolean highlightDelimiters;
   public boolean softKeyboard;
   public boolean autoIndentation;
   public boolean autoCloseBrackets;
   public boolean autoCloseQuotes;
   public boolean useSpacesInsteadOfTabs;
   public int tabWidth;

   // bits of defaultsMask select default values
   public EditorConfig(float fontSize, Typeface fontType, boolean wordWrap, boolean codeCompletion, boolean pinchZoom, boolean lineNumbers, boolean highlightCurrentLine, boolean highlightDelimiters, boolean softKeyboard, boolean autoIndentation, boolean autoCloseBrackets, boolean autoCloseQuotes, boolean useSpacesInsteadOfTabs, int tabWidth, int defaultsMask) {
      // Bit 1 picks fontSize 14, and each later check tests the next power of two in parameter
      // order, up to 8192 for tabWidth. Example: mask 5 (1 + 4) gives fontSize 14 and wordWrap
      // true and keeps every other argument as passed.
      if ((defaultsMask & 1) != 0) {
         fontSize = 14.0F;
      }

      if ((defaultsMask & 2) != 0) {
         fontType = Typeface.MONOSPACE;
         Intrinsics.checkNotNullExpressionValue(fontType, "MONOSPACE");
      }

      // Runs after the default substitution, so a null fontType passes only when bit 2 is set;
      // otherwise it throws before any field is assigned.
      Intrinsics.checkNotNullParameter(fontType, "fontType");

      if ((defaultsMask & 4) != 0) {
         wordWrap = true;
      }

      if ((defaultsMask & 8) != 0) {
         codeCompletion = true;
      }

      if ((defaultsMask & 16) != 0) {
         pinchZoom = true;
      }

      if ((defaultsMask & 32) != 0) {
         lineNumbers = true;
      }

      if ((defaultsMask & 64) != 0) {
         highlightCurrentLine = true;
      }

      if ((defaultsMask & 128) != 0) {
         highlightDelimiters = true;
      }

      // Unlike every other boolean bit, this one sets its field to false.
      if ((defaultsMask & 256) != 0) {
         softKeyboard = false;
      }

      if ((defaultsMask & 512) != 0) {
         autoIndentation = true;
      }

      if ((defaultsMask & 1024) != 0) {
         autoCloseBrackets = true;
      }

      if ((defaultsMask & 2048) != 0) {
         autoCloseQuotes = true;
      }

      if ((defaultsMask & 4096) != 0) {
         useSpacesInsteadOfTabs = true;
      }

      // 8192 is the highest bit tested; any higher bits in the mask have no effect.
      if ((defaultsMask & 8192) != 0) {
         tabWidth = 4;
      }

      this.fontSize = fontSize;
      this.fontType = fontType;
      this.wordWrap = wordWrap;
      this.codeCompletion = codeCompletion;
      this.pinchZoom = pinchZoom;
      this.lineNumbers = lineNumbers;
      this.highlightCurrentLine = highlightCurrentLine;
      this.highlightDelimiters = highlightDelimiters;
      this.softKeyboard = softKeyboard;
      this.autoIndentation = autoIndentation;
      this.autoCloseBrackets = autoCloseBrackets;
      this.autoCloseQuotes = autoCloseQuotes;
      this.useSpacesInsteadOfTabs = useSpacesInsteadOfTabs;
      this.tabWidth = tabWidth;
   }

   public EditorConfig() {
      // 16383 is 2^14 − 1, all fourteen mask bits, so every placeholder here is replaced: fontSize
      // 14, Typeface.MONOSPACE, tabWidth 4, softKeyboard false and every other boolean true.
      this(0.0F, (Typeface)null, false, false, false, false, false, false, false, false, false, false, false, 0, 16383);
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof EditorConfig)) {
         return false;
      } else {
         EditorConfig config = (EditorConfig)other;
         // Float.compare, unlike ==, treats NaN as equal to itself and 0.0 as different from -0.0.
         // This matches Float.floatToIntBits in hashCode, which keeps equals and hashCode
         // consistent.
         if (Float.compare(this.fontSize, config.fontSize) != 0) {
            return false;
         } else if (!Intrinsics.areEqual(this.fontType, config.fontType)) {
            return false;
         } else if (this.wordWrap != config.wordWrap) {
            return false;
         } else if (this.codeCompletion != config.codeCompletion) {
            return false;
         } else if (this.pinchZoom != config.pinchZoom) {
            return false;
         } else if (this.lineNumbers != config.lineNumbers) {
            return false;
         } else if (this.highlightCurrentLine != config.highlightCurrentLine) {
            return false;
         } else if (this.highlightDelimiters != config.highlightDelimiters) {
            return false;
         } else if (this.softKeyboard != config.softKeyboard) {
            return false;
         } else if (this.autoIndentation != config.autoIndentation) {
            return false;
         } else if (this.autoCloseBrackets != config.autoCloseBrackets) {
            return false;
         } else if (this.autoCloseQuotes != config.autoCloseQuotes) {
            return false;
         } else if (this.useSpacesInsteadOfTabs != config.useSpacesInsteadOfTabs) {
            return false;
         } else {
            return this.tabWidth == config.tabWidth;
         }
      }
   }

   public int hashCode() {
      // Each boolean counts as 1 or 0, and each line multiplies by 31 ahead of the next field. The
      // whole is the usual result * 31 + field chain over all fourteen fields, in the order equals
      // uses.
      int result = Float.floatToIntBits(this.fontSize);
      result = result * 31 + this.fontType.hashCode();
      int flag = this.wordWrap ? 1 : 0;
      result = (result * 31 + flag) * 31;
      flag = this.codeCompletion ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.pinchZoom ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.lineNumbers ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.highlightCurrentLine ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.highlightDelimiters ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.softKeyboard ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.autoIndentation ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.autoCloseBrackets ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.autoCloseQuotes ? 1 : 0;
      result = (result + flag) * 31;
      flag = this.useSpacesInsteadOfTabs ? 1 : 0;
      return (result + flag) * 31 + this.tabWidth;
   }

   public String toString() {
            // Lists every field as name=value; fontType prints through Typeface's own toString.
            return "EditorConfig(fontSize=" + this.fontSize + ", fontType=" + this.fontType + ", wordWrap=" + this.wordWrap + ", codeCompletion=" + this.codeCompletion + ", pinchZoom=" + this.pinchZoom + ", lineNumbers=" + this.lineNumbers + ", highlightCurrentLine=" + this.highlightCurrentLine + ", highlightDelimiters=" + this.highlightDelimiters + ", softKeyboard=" + this.softKeyboard + ", autoIndentation=" + this.autoIndentation + ", autoCloseBrackets=" + this.autoCloseBrackets + ", autoCloseQuotes=" + this.autoCloseQuotes + ", useSpacesInsteadOfTabs=" + this.useSpacesInsteadOfTabs + ", tabWidth=" + this.tabWidth + ')';
   }
}
