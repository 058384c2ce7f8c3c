/*
 * Value type for a product number paired with an R-state, parsed from or printed as the two
 * strings separated by one space. Equality and the hash code use only those two strings, so
 * identities that differ only in the production flag are equal.
 */
package com.ericsson.translation.shared;

public class ProductIdentity {
    
    private String productNumber;
    private String rstate;
    private boolean isProduction = true;

    /**
     * A single-argument instance is always marked as production.
     */
    public ProductIdentity(String productIdentity) {
        this(productIdentity, false);
    }

    public ProductIdentity(String productIdentity, boolean nonProduction) {
        // The split must yield exactly two parts: "A B C" and "A  B" (double space) throw, but
        // trailing spaces are dropped by split, so "A B " is accepted.
        String[] parts = productIdentity.split(" ");
        if (parts.length == 2) {
            productNumber = parts[0];
            rstate = parts[1];
            isProduction = !nonProduction;
        } else {
            throw new IllegalArgumentException(productIdentity + " is not a valid Product Identity");
        }
    }

    /**
     * Takes the parts as given, with no format check.
     */
    public ProductIdentity(String productNumber, String rstate, boolean nonProduction) {
        this.productNumber = productNumber;
        this.rstate = rstate;
        isProduction = !nonProduction;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public String getRstate() {
        return rstate;
    }

    public boolean isProduction() {
        return isProduction;
    }

    @Override
    public String toString() {
        return productNumber + " " + rstate;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Comparing classes instead of using instanceof means an instance of a subclass is never
        // equal to a plain ProductIdentity.
        if (this.getClass() != obj.getClass()) {
            return false;
        }
        final ProductIdentity other = (ProductIdentity) obj;
        if (!this.productNumber.equals(other.productNumber) || !this.rstate.equals(other.rstate)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two methods consistent.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((productNumber == null) ? 0 : productNumber.hashCode());
        result = prime * result + ((rstate == null) ? 0 : rstate.hashCode());
        return result;
    }

}
