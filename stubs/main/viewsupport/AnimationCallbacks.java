// Stand-in: a library class that no served package has under this name with these members.
package viewsupport;

public interface AnimationCallbacks {
    void onStart();

    void onEnd();

    void onCancel();
}
