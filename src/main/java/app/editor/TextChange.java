/*
 * Mutable record of one text edit, holding the new text, the old text and an int start, with
 * equals, hashCode and toString all based on those three values.
 */
package app.editor;

import kotlin.jvm.internal.Intrinsics;

public final class TextChange {
   public String newText;
   public String oldText;
   public int start;

   public TextChange(String newText, String oldText, int start) {
      this.newText = newText;
      this.oldText = oldText;
      this.start = start;
   }

   public final void setNewText(String newText) {
      // Rejects null here; the constructor and direct writes to the public field do not check.
      Intrinsics.checkNotNullParameter(newText, "<set-?>");
      this.newText = newText;
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TextChange)) {
         return false;
      } else {
         TextChange change = (TextChange)other;
         if (!Intrinsics.areEqual(this.newText, change.newText)) {
            return false;
         } else if (!Intrinsics.areEqual(this.oldText, change.oldText)) {
            return false;
         } else {
            return this.start == change.start;
         }
      }
   }

   public int hashCode() {
      // Computes (newText hash * 31 + oldText hash) * 31 + start over the same fields equals
      // compares.
      int result = this.newText.hashCode();
      result = (result * 31 + this.oldText.hashCode()) * 31;
      return result + this.start;
   }

   public String toString() {
      return "TextChange(newText=" + this.newText + ", oldText=" + this.oldText + ", start=" + this.start + ')';
   }
}
