package app.http.route;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.annotation.Nullable;

import okhttp3.Address;

/**
 * An immutable triple of address, proxy and socket address. Two routes are equal only when all
 * three are equal.
 */
public final class Route {

  public  final Address address;

 public  final Proxy proxy;

  public final InetSocketAddress inetSocketAddress;

  /**
   * address and inetSocketAddress must be non-null. proxy is not checked.
   */
  public Route(Address address, Proxy proxy, InetSocketAddress inetSocketAddress) {
    if (address == null)
      throw new NullPointerException("address == null"); 
    if (inetSocketAddress == null)
      throw new NullPointerException("inetSocketAddress == null"); 
    this.address = address;
    this.proxy = proxy;
    this.inetSocketAddress = inetSocketAddress;
  }

  /**
   * True only when address.sslSocketFactory() is non-null and the proxy type is HTTP.
   */
  public boolean requiresTunnel() {
    return (this.address.sslSocketFactory() != null && this.proxy.type() == Proxy.Type.HTTP);
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (other instanceof Route) {
      if (((Route)other).address.equals(this.address) && ((Route)other).proxy.equals(this.proxy) && ((Route)other).inetSocketAddress.equals(this.inetSocketAddress))
        return true; 
    } 
    return false;
  }

  @Override
  public int hashCode() {
    // 527 is 17 × 31. With hashes 1, 2 and 3, the result is ((1 + 527) × 31 + 2) × 31 + 3 =
    // 507473.
    return ((this.address.hashCode() + 527) * 31 + this.proxy.hashCode()) * 31 + this.inetSocketAddress.hashCode();
  }

  @Override
  public String toString() {
    // Only the socket address is printed, so two unequal routes can print the same text.
    StringBuilder stringBuilder = new StringBuilder("Route{");
    stringBuilder.append(this.inetSocketAddress);
    stringBuilder.append("}");
    return stringBuilder.toString();
  }
}
