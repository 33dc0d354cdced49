/*
 * Immutable value holding the editor's colors as plain ints plus a SyntaxScheme, with equality,
 * hashing and text form all computed from the same twelve fields. Two instances with the same
 * field values are equal and hash alike, so they can stand in for each other wherever schemes are
 * compared.
 */
package app.editor;

import syntax.SyntaxScheme;

import kotlin.jvm.internal.Intrinsics;

public final class ColorScheme {
   /**
    * All color fields are final and nothing here checks or converts their values, so changing one
    * color means building a new instance.
    */
   public final int textColor;
   public final int backgroundColor;
   public final int gutterColor;
   public final int gutterDividerColor;
   public final int gutterCurrentLineNumberColor;
   public final int gutterTextColor;
   public final int selectedLineColor;
   public final int selectionColor;
   public final int suggestionQueryColor;
   public final int findResultBackgroundColor;
   public final int delimiterBackgroundColor;
   /**
    * Compared through its own equals, so two color schemes match only if their SyntaxScheme
    * objects are equal by that class's rules, or both are null.
    */
   public final SyntaxScheme syntaxScheme;

   /**
    * Every parameter except the last is an int, so swapped color arguments still compile.
    */
   public ColorScheme(int textColor, int backgroundColor, int gutterColor, int gutterDividerColor, int gutterCurrentLineNumberColor, int gutterTextColor, int selectedLineColor, int selectionColor, int suggestionQueryColor, int findResultBackgroundColor, int delimiterBackgroundColor, SyntaxScheme syntaxScheme) {
      this.textColor = textColor;
      this.backgroundColor = backgroundColor;
      this.gutterColor = gutterColor;
      this.gutterDividerColor = gutterDividerColor;
      this.gutterCurrentLineNumberColor = gutterCurrentLineNumberColor;
      this.gutterTextColor = gutterTextColor;
      this.selectedLineColor = selectedLineColor;
      this.selectionColor = selectionColor;
      this.suggestionQueryColor = suggestionQueryColor;
      this.findResultBackgroundColor = findResultBackgroundColor;
      this.delimiterBackgroundColor = delimiterBackgroundColor;
      this.syntaxScheme = syntaxScheme;
   }

   /**
    * Handles identity first, rejects null and other types through instanceof, then compares fields
    * in declaration order and returns at the first mismatch.
    */
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ColorScheme)) {
         return false;
      } else {
         ColorScheme scheme = (ColorScheme)other;
         if (this.textColor != scheme.textColor) {
            return false;
         } else if (this.backgroundColor != scheme.backgroundColor) {
            return false;
         } else if (this.gutterColor != scheme.gutterColor) {
            return false;
         } else if (this.gutterDividerColor != scheme.gutterDividerColor) {
            return false;
         } else if (this.gutterCurrentLineNumberColor != scheme.gutterCurrentLineNumberColor) {
            return false;
         } else if (this.gutterTextColor != scheme.gutterTextColor) {
            return false;
         } else if (this.selectedLineColor != scheme.selectedLineColor) {
            return false;
         } else if (this.selectionColor != scheme.selectionColor) {
            return false;
         } else if (this.suggestionQueryColor != scheme.suggestionQueryColor) {
            return false;
         } else if (this.findResultBackgroundColor != scheme.findResultBackgroundColor) {
            return false;
         } else if (this.delimiterBackgroundColor != scheme.delimiterBackgroundColor) {
            return false;
         } else {
            // Intrinsics.areEqual treats two nulls as equal and otherwise delegates to equals on
            // this scheme's SyntaxScheme.
            return Intrinsics.areEqual(this.syntaxScheme, scheme.syntaxScheme);
         }
      }
   }

   /**
    * Folds each field into a running result * 31 + field, in the same order equals compares them,
    * so equal schemes give equal hashes; int overflow just wraps. Example: if all eleven colors
    * are 0, every step stays 0 and the result is syntaxScheme.hashCode().
    */
   public int hashCode() {
      int result = this.textColor;
      result = result * 31 + this.backgroundColor;
      result = result * 31 + this.gutterColor;
      result = result * 31 + this.gutterDividerColor;
      result = result * 31 + this.gutterCurrentLineNumberColor;
      result = result * 31 + this.gutterTextColor;
      result = result * 31 + this.selectedLineColor;
      result = result * 31 + this.selectionColor;
      result = result * 31 + this.suggestionQueryColor;
      result = result * 31 + this.findResultBackgroundColor;
      result = result * 31 + this.delimiterBackgroundColor;
      return result * 31 + this.syntaxScheme.hashCode();
   }

   public String toString() {
      // Colors print as signed decimal ints, so a value with the top bit set appears negative.
      return "ColorScheme(textColor=" + this.textColor + ", backgroundColor=" + this.backgroundColor + ", gutterColor=" + this.gutterColor + ", gutterDividerColor=" + this.gutterDividerColor + ", gutterCurrentLineNumberColor=" + this.gutterCurrentLineNumberColor + ", gutterTextColor=" + this.gutterTextColor + ", selectedLineColor=" + this.selectedLineColor + ", selectionColor=" + this.selectionColor + ", suggestionQueryColor=" + this.suggestionQueryColor + ", findResultBackgroundColor=" + this.findResultBackgroundColor + ", delimiterBackgroundColor=" + this.delimiterBackgroundColor + ", syntaxScheme=" + this.syntaxScheme + ')';
   }
}
