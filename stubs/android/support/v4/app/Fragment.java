package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment: ARouter's route processor looks this type up at
 * compile time and stops when it is missing. The app itself uses androidx fragments.
 */
public class Fragment {
}
