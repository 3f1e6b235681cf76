package ui;

import dialog.PayDiscountDialog;

/**
 * Writes the discount, symbol and price, into the discount dialog's price view.
 */
public final class PriceRunnable implements Runnable {
    private final PayDiscountDialog dialog;
    private final String symbol;
    private final String price;

    public PriceRunnable(PayDiscountDialog dialog, String symbol, String price) {
        this.dialog = dialog;
        this.symbol = symbol;
        this.price = price;
    }

    @Override
    public void run() {
        dialog.priceView.setText((symbol == null ? "" : symbol) + (price == null ? "" : price));
    }
}
