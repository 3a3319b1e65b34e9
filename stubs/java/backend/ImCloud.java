// Stand-in for the app's own server (backend replacement): what it tells the IM cloud when it
// changes a group's members, as the real server does over the IM cloud's own API.
package backend;

/** The IM cloud the server keeps in step with its groups; none when the server runs alone. */
public interface ImCloud {
    /** The user (IM id) is in the group with this role: "ClubOwner", "Admin" or "Member". */
    void member(String groupId, String groupName, String userIm, String role);

    /** The user (IM id) is no longer in the group. */
    void left(String groupId, String userIm);

    void nameCard(String groupId, String userIm, String card);

    /** The group's message with this seq is recalled for everyone. */
    void recall(String groupId, long seq);
}
