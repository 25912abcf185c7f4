/*
 * Works a user can choose; MainActivity adds one button each, in this order.
 */
package Helper;

public enum DbType {
    Farhang, Cyclopedia, Subject
}
