// Stand-in for a Mobile Ads SDK internal consumer interface.
package ads;

public interface ItemConsumer {
    void accept(Object object);
}
