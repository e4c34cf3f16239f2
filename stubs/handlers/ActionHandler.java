// Stand-in for androidx FontsContractCompat.FontInfo (only used as an array element type).
package handlers;

public class ActionHandler {
}
