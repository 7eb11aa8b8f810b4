// Stand-in for the Tencent ad SDK's express native ad: only a field type of the vivo express loader.
package com.qq.e.ads.nativ;

public class NativeExpressAD {
}
