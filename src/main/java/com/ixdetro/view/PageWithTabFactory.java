/*
 * Abstract base for factories that create both a page and its tab view.
 */
package com.ixdetro.view;

public abstract class PageWithTabFactory implements PageFactory , TabFactory {


}
