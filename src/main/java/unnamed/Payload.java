package unnamed;

/** What a document or controller callback carries, by key (the document, the controller, the property, ...). */
public class Payload extends PropertyMap {

    private static final long serialVersionUID = 1L;
}
