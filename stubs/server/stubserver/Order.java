package stubserver;

// Stand-in for the app's backend, which can't be had: a recharge order. It is created unpaid
// ("0"); only StubServer.markOrderPaid marks it paid ("1").

public class Order {
    String order_no;
    String item_id;
    String order_amount = "";
    String order_desc = "";
    String get_number = "";
    String additional_yb = "";
    String payment_type = "";
    String payment_time = "";
    String status = "0";
    long add_time;

    transient long uid;
}
