// Stand-in for the ad-mediation SDK's bid price: the price an adapter bids, as a decimal string.
package com.velrilio.sdk.models;

public class BidPrice {
    private final String price;

    public BidPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "BidPrice{" + price + "}";
    }
}
