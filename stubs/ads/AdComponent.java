// Stand-in for a Mobile Ads SDK internal marker interface (type only).
package ads;

public interface AdComponent {
}
