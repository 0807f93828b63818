package stubserver;

// Stand-in for the app's backend, which can't be had: a message to one user ("1" invitation,
// "2" follow notice, "9" system).

public class Message {
    String msg_type;
    String content = "";
    long from_uid;
    String from_nick = "";
    String head_image_url = "";
    long add_time;
    String status = "0";

    transient long to_uid;
}
