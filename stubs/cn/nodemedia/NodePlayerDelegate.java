// Stand-in for the NodeMedia live SDK (cn.nodemedia, native RTMP player, not served): the player's event callback,
// called on the main thread.
package cn.nodemedia;

public interface NodePlayerDelegate {

    void onEventCallback(NodePlayer player, int event, String msg);
}
