/*
 * Exposes hj.a_2 under a public name without adding any members.
 */
package app.holder

interface ValueSupplier<T> : hj.a_2<T>
