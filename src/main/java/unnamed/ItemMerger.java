package unnamed;

import java.util.List;

/** Takes a shared document's content into a model. */
public interface ItemMerger {

    /** Merges the document's lines into the model; with {@code replace} what the model has of them stands for them, else they are added beside it. */
    void merge(List<String> data, Model model, boolean replace);
}
