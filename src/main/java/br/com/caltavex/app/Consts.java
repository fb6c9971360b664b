package br.com.caltavex.app;

/**
 * App-wide constants, shared by implementing this interface (BaseActivity, BaseFragment,
 * MobileSchemeManager, the web view and the notification receiver).
 *
 * It declares none at present: request codes, result codes and authenticated-action codes are
 * written as literals where they are used (for example 123 for the sign-in result in
 * BaseActivity).
 */
public interface Consts {
}
