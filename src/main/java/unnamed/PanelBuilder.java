package unnamed;

/** Makes the panel that shows one class of items. */
@FunctionalInterface
public interface PanelBuilder {

    BaseItemPanel build(AppContext2 context);
}
