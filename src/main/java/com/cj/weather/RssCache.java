/*
 * Keeps one Channel together with the millisecond time stamp used to judge its freshness.
 */
package com.cj.weather;

public class RssCache {
    private Channel channel;
    private long stamp; //time in milliseconds
  
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return channel;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

    public long getStamp() {
        return stamp;
    }

    /**
     * True while stamp + elapsedTime > now: stamp 1000 with elapsedTime 500 stays valid until the
     * clock reaches 1500.
     */
    public synchronized boolean valid(long elapsedTime) {
        if ((stamp + elapsedTime) > System.currentTimeMillis())
            return true;
        else
            return false;
    }
}
