package cn.net.solvafen.study.units.user_note.model;

// Field names match the JSON keys they are mapped from
public class UserNoteSwitchBean {
    /**
     * One tab of the top switch bar, where k is kept as its JSON key and label is shown as the tab
     * title.
     */
    public String k;
    public String label;
}
