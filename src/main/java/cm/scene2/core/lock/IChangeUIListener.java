package cm.scene2.core.lock;

public interface IChangeUIListener {
    /**
     * 1000: the charge state changed to state; 1001: charging ended.
     */
    void changeUI(int code, int state);

    void updateTime();
}
