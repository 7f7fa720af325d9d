// Stand-in for the NodeMedia live SDK (cn.nodemedia, camera + RTMP publisher, not served): the publisher's event
// callback, called on the main thread.
package cn.nodemedia;

public interface LivePublisherDelegate {

    void onEventCallback(int event, String msg);
}
