/*
 * Shows the exercise cover with the same layout and binding as a group cover, reading the title
 * and intro from the same uiList[0].data path.
 */
package cn.net.solvafen.study.units.exer_doexercise.page;

/**
 * 练习封面: 练习名和题数说明, 与题组封面同样显示
 */
public class ExerCoverFragmentExer extends ExerGroupcoverFragmentExer {

    public static ExerCoverFragmentExer newInstance(String param1) {
        ExerCoverFragmentExer fragment = new ExerCoverFragmentExer();
        // Uses the parent's package-level args helper so both classes store the param under the
        // same key.
        fragment.setArguments(args(param1));
        return fragment;
    }
}
