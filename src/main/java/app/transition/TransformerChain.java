/*
 * Applies each transformer in list order with the same progress and view; when two set the same
 * property, the later one wins. The list is kept by reference, so changes to it affect later
 * calls.
 */
package app.transition;

import android.view.View;

import java.util.List;

public class TransformerChain implements PageTransformer {
    public List<PageTransformer> transformers;

    public TransformerChain(List<PageTransformer> transformers) {
        this.transformers = transformers;
    }

    @Override
    public void transform(float progress, View view) {
        for (PageTransformer transformer : transformers) {
            transformer.transform(progress, view);
        }
    }
}
