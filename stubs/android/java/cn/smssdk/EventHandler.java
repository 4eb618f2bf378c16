// Stand-in for the SMS verification SDK's EventHandler, written for this app: receives SMSSDK's
// answers, on a thread of SMSSDK's own.
package cn.smssdk;

public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
