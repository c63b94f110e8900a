// Stand-in for the Umeng social share SDK's SocializeEntity: the shared item a share result
// reports (one per share service).
package com.umeng.socialize.bean;

public class SocializeEntity {
}
