package com.banking.model.datacontainer;

import com.banking.model.datacontainer.checkimage.CheckImageData;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Images of one posted check, one checkImage element per side. Reading each element also writes
 * its image to a file named after the side (see CheckImageData).
 */
@Root(name = "checkImages", strict = false)
public class CheckImageDataContainer extends BaseDataContainer {

    @ElementList(inline = true, entry = "checkImage", required = false)
    private List<CheckImageData> mCheckImageDataList = new ArrayList<CheckImageData>();

    public List<CheckImageData> getCheckImageDataList() {
        return mCheckImageDataList;
    }
}
