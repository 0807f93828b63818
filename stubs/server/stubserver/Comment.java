package stubserver;

// Stand-in for the app's backend, which can't be had: a comment on a room, photo, video or story.

public class Comment {
    long comment_id;
    long uid;
    String nick = "";
    String head_image_url = "";
    String content = "";
    long pid;
    String to_nick = "";
    long add_time;

    transient String type;
    transient String top_id;
}
