/*
 * Simple XML mapping for a Success root. Unknown content is ignored, and the P2PContact element
 * may be absent.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.p2p.P2PContactDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Success", strict = false)
class P2PContactEnvelope {
	private P2PContactEnvelope() {
	}

	@Element(name = "P2PContact", required = false)
	P2PContactDataContainer contact;
}
