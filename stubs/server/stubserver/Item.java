package stubserver;

// Stand-in for the app's backend, which can't be had: a video (item_type "1") or an album photo
// (item_type "2") as the feeds show it. Long fields are sent as JSON strings.

public class Item {
    long vid;
    long album_id;
    long uid;
    String item_type = "1";
    String title = "";
    String description = "";
    String image_url = "";
    String album_url = "";
    String video_url = "";
    long add_time;
    long click_num;
    long comment_count;
    long share_count;
    long up_count;
    String src_type = "0";
    String share_url = "";
    String duration = "";
    String size = "";
    String orientation = "1";
    String activity_id = "";

    transient String key = "";

    long id() {
        return vid != 0 ? vid : album_id;
    }
}
