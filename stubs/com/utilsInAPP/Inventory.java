/*
 * Stand-in for the in-app billing helper's inventory (no Play billing on these machines): the
 * products the user owns. Nothing is ever bought here, so it holds no purchase.
 */
package com.utilsInAPP;

public class Inventory {
}
