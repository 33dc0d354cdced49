// Stand-in for the code editor library's syntax colour scheme (a value the editor colours carry).
package syntax;

public class SyntaxScheme {
}
