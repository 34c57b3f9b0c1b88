package unnamed;

/**
 * The products that a licence can be for.
 */
public enum ProductType {
    MYSURVEYAPPLICATION("mysurvey-application"),
    /** The administration tool of the licences. */
    MYSURVEYADMIN("mysurvey-admin"),
    /** A project's own licence, that the project licence gate checks. */
    MYSURVEYPROJECT("mysurvey-project");

    private final String productId;

    ProductType(String productId) {
        this.productId = productId;
    }

    /** The product's id at the licence server. */
    public String getProductId() {
        return productId;
    }

    /** The name, without extension, of the product's licence files: its id. */
    public String getFileName() {
        return productId;
    }
}
