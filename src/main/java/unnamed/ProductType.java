package unnamed;

/**
 * The products that a licence can be for.
 */
public enum ProductType {
    MYSURVEYAPPLICATION("mysurvey-application");

    private final String productId;

    ProductType(String productId) {
        this.productId = productId;
    }

    /** The product's id at the licence server. */
    public String getProductId() {
        return productId;
    }
}
